-- vemovel.db schema and initial settings for VemovelFull2, built into assets/vemovel.db by the Ant <sql> task
-- Dates: cadped.data, cadped.dataentrega, retped.data, recados.datalido are yyyy-MM-dd text.
-- cadlog.data, cadvisita.dataultvisita, cadcli.data_cad are dd/MM/yyyy text.

-- app state, one row, updated without WHERE
CREATE TABLE ambiente (
  codveio TEXT DEFAULT ''
);

-- clients
CREATE TABLE cadcli (
  codigo TEXT,
  nome TEXT DEFAULT '',
  endereco TEXT DEFAULT '',
  cidade TEXT DEFAULT '',
  estado TEXT DEFAULT '',
  CEP TEXT DEFAULT '',
  data_cad TEXT DEFAULT ''
);

-- suppliers
CREATE TABLE cadfor (
  codigo TEXT,
  nome TEXT DEFAULT ''
);

-- order items
CREATE TABLE cadipe (
  numero INTEGER,
  codigo TEXT,
  qtde REAL DEFAULT 0,
  preco_v REAL DEFAULT 0,
  preco_v_original REAL DEFAULT 0,
  precododia REAL DEFAULT 0,
  desconto REAL DEFAULT 0,
  desconto_original REAL DEFAULT 0,
  semfinanceiro TEXT DEFAULT 'N',
  obs TEXT DEFAULT ''
);

-- activity log, column order as in INSERT INTO cadlog VALUES('2',...,'S')
CREATE TABLE cadlog (
  codlog TEXT,
  log TEXT DEFAULT '',
  data TEXT DEFAULT '',
  hora TEXT DEFAULT '',
  codcli TEXT DEFAULT '',
  codven TEXT DEFAULT '',
  motivo TEXT DEFAULT '',
  latitude TEXT DEFAULT '',
  longitude TEXT DEFAULT '',
  transmitir TEXT DEFAULT 'N'
);

-- no-sale reasons (empty table: the motivo screen falls back to a fixed list)
CREATE TABLE cadmotivo (
  codigo TEXT,
  motivo TEXT DEFAULT ''
);

-- order header, 29 columns in the order of INSERT INTO cadped VALUES(...) in cabped.3
CREATE TABLE cadped (
  numero INTEGER,
  valor REAL DEFAULT 0,
  data TEXT DEFAULT '',
  cliente TEXT DEFAULT '',
  condicao TEXT DEFAULT '',
  status TEXT DEFAULT '0',
  area INTEGER DEFAULT 0,
  desconto REAL DEFAULT 0,
  comissao REAL DEFAULT 0,
  tipo INTEGER DEFAULT 0,
  modopagto INTEGER DEFAULT 0,
  autenticacao TEXT DEFAULT '',
  transmitir TEXT DEFAULT 'N',
  codfor TEXT DEFAULT '0000',
  latitude TEXT DEFAULT '',
  longitude TEXT DEFAULT '',
  dataentrega TEXT DEFAULT '',
  tabelausada INTEGER DEFAULT 0,
  logpedido TEXT DEFAULT '',
  codigocliente TEXT DEFAULT '',
  referencia TEXT DEFAULT '',
  origem TEXT DEFAULT 'M',
  fechoucorretamente TEXT DEFAULT 'S',
  coordenada TEXT DEFAULT '',
  CadtpgUkey TEXT DEFAULT '',
  CadtipopagUkey TEXT DEFAULT '',
  TipoFrete TEXT DEFAULT 'CIF',
  MsgEntrega TEXT DEFAULT '',
  MeioDePagamento TEXT DEFAULT ''
);

-- products
CREATE TABLE cadpro (
  codigo TEXT,
  descricao TEXT DEFAULT '',
  codfor TEXT DEFAULT '',
  abreviado TEXT DEFAULT '',
  peso REAL DEFAULT 0,
  qtdeped REAL DEFAULT 0,
  imposto REAL DEFAULT 0
);

-- product prices per price table (cadtpg2.controle), read when an order changes its table
CREATE TABLE cadpre (
  codigo TEXT,
  tabela TEXT,
  preco REAL DEFAULT 0
);

-- order notes, 5 columns in the order of INSERT INTO cadrec VALUES(?,?,?,'','') in cabped.12
CREATE TABLE cadrec (
  pedido INTEGER,
  recado TEXT DEFAULT '',
  dtentrega TEXT DEFAULT '',
  pedcompra TEXT DEFAULT '',
  vencimentos TEXT DEFAULT ''
);

-- payment types (code 99 = ORCAMENTO)
CREATE TABLE cadtipopag (
  codigo TEXT,
  tipo TEXT DEFAULT '',
  ukey TEXT
);

-- payment conditions
CREATE TABLE cadtpg (
  ncond INTEGER,
  condicao TEXT DEFAULT '',
  tipo TEXT DEFAULT '0',
  financeiro REAL DEFAULT 0,
  desconto REAL DEFAULT 0,
  lucratividademinimacondicao REAL DEFAULT 0,
  valorminimo REAL DEFAULT 0,
  usacaixa TEXT DEFAULT 'S',
  modospagto TEXT DEFAULT '',
  ukey TEXT
);

-- price tables
CREATE TABLE cadtpg2 (
  controle TEXT,
  DESCRICAO1 TEXT DEFAULT '',
  DESCRICAO2 TEXT DEFAULT '',
  DESCRICAO3 TEXT DEFAULT '',
  DESCRICAO4 TEXT DEFAULT '',
  DESCRICAO5 TEXT DEFAULT '',
  DESCRICAO6 TEXT DEFAULT '',
  DESCRICAO7 TEXT DEFAULT ''
);

-- seller and app settings, one row, every UPDATE has no WHERE
CREATE TABLE cadusu (
  codigo TEXT DEFAULT '',
  nome TEXT DEFAULT '',
  email TEXT DEFAULT '',
  fone TEXT DEFAULT '',
  bairro TEXT DEFAULT '',
  cidade TEXT DEFAULT '',
  celular TEXT DEFAULT '',
  fax TEXT DEFAULT '',
  emailempresa TEXT DEFAULT '',
  cicloatendimento INTEGER DEFAULT 7,
  pedido_ini TEXT DEFAULT '0',
  pedido_fin TEXT DEFAULT '0',
  cliente_ini TEXT DEFAULT '0',
  cliente_fin TEXT DEFAULT '0',
  proximo_cli TEXT DEFAULT '0',
  ftparea TEXT DEFAULT '999999',
  ftpservidor TEXT DEFAULT 'ftp.example',
  ftpporta TEXT DEFAULT '21',
  ftpusuario TEXT DEFAULT 'ftpuser@ftp.example',
  ftpsenha TEXT DEFAULT 'FTP_PASSWORD',
  ftppastabase TEXT DEFAULT 'palms',
  modo_utilizacao TEXT DEFAULT '1',
  esquemacores TEXT DEFAULT '1-Holo',
  tamfonte INTEGER DEFAULT 14,
  numerocasasdecimais INTEGER DEFAULT 3,
  maxdesconto INTEGER DEFAULT 5,
  juros REAL DEFAULT 0,
  redutorcomissao REAL DEFAULT 0,
  lucratividademinima REAL DEFAULT 0,
  clientecompila INTEGER DEFAULT 0,
  aumentacx TEXT DEFAULT 'N',
  maxaumentocx INTEGER DEFAULT 0,
  infinitastabelas TEXT DEFAULT 'N',
  silenciavoz TEXT DEFAULT 'N',
  duaslinhasporitem TEXT DEFAULT 'N',
  mostranovidades TEXT DEFAULT 'S',
  mostraprecocomdesconto TEXT DEFAULT 'N',
  usacaixadesconto TEXT DEFAULT 'N',
  maisdesconto TEXT DEFAULT 'N',
  abreemb TEXT DEFAULT 'N',
  vendezero TEXT DEFAULT 'N',
  obrigagps TEXT DEFAULT 'N',
  editacliente TEXT DEFAULT 'N',
  enviaorcamento TEXT DEFAULT 'N',
  multiplastabelas TEXT DEFAULT 'N',
  cadclinovo TEXT DEFAULT 'N',
  vendescolhetabela TEXT DEFAULT 'N',
  usaprecovolume TEXT DEFAULT 'N',
  assinapedido TEXT DEFAULT 'N',
  pededescontonofinaldopedido TEXT DEFAULT 'N',
  obrigarecadodevendo TEXT DEFAULT 'N',
  obrigatodoscamposdocliente TEXT DEFAULT '0',
  mostracomissao TEXT DEFAULT '0',
  mostrarelcomissao TEXT DEFAULT '0',
  mostratelaprodutos TEXT DEFAULT '0',
  mostraprecodecusto TEXT DEFAULT '0',
  mostralucratividade TEXT DEFAULT '0',
  bloqueialimite TEXT DEFAULT '0',
  bloqueiarota TEXT DEFAULT '0'
);

-- visits, 6 columns in the order of INSERT INTO cadvisita VALUES(?,'          ',?,'0',?,' ') in motivo
CREATE TABLE cadvisita (
  cliente TEXT,
  dataultped TEXT DEFAULT '',
  dataultvisita TEXT DEFAULT '',
  valorultped TEXT DEFAULT '0',
  ultimolog TEXT DEFAULT '',
  obs TEXT DEFAULT ''
);

-- cuts per order item, sent back by the company
CREATE TABLE cortes (
  numero INTEGER,
  codpro TEXT,
  qtdepedido REAL DEFAULT 0,
  qtdeatendida REAL DEFAULT 0,
  posicao TEXT DEFAULT ''
);

-- promotions sent by the company
CREATE TABLE promocoes (
  promocao TEXT DEFAULT ''
);

-- messages sent by the company (lido 'S' = read)
CREATE TABLE recados (
  recado TEXT DEFAULT '',
  lido TEXT DEFAULT 'N',
  datalido TEXT DEFAULT ''
);

-- product restrictions per condition type ('N' = not sellable)
CREATE TABLE respro (
  codpro TEXT,
  vendetipo1 TEXT DEFAULT 'S',
  vendetipo2 TEXT DEFAULT 'S'
);

-- order return / billing position from the company
CREATE TABLE retped (
  numero INTEGER,
  cliente TEXT DEFAULT '',
  data TEXT DEFAULT '',
  posicao TEXT DEFAULT '',
  valor_faturado REAL DEFAULT 0,
  comissao_faturado REAL DEFAULT 0,
  obs TEXT DEFAULT ''
);

-- initial rows
INSERT INTO ambiente (codveio) VALUES ('');

INSERT INTO cadusu (
  codigo, nome, email, fone, bairro, cidade, celular, fax, emailempresa, cicloatendimento,
  pedido_ini, pedido_fin, cliente_ini, cliente_fin, proximo_cli,
  ftparea, ftpservidor, ftpporta, ftpusuario, ftpsenha, ftppastabase,
  modo_utilizacao, esquemacores, tamfonte, numerocasasdecimais, maxdesconto, juros,
  redutorcomissao, lucratividademinima, clientecompila, aumentacx, maxaumentocx, infinitastabelas,
  silenciavoz, duaslinhasporitem, mostranovidades,
  mostraprecocomdesconto, usacaixadesconto, maisdesconto, abreemb, vendezero, obrigagps,
  editacliente, enviaorcamento, multiplastabelas, cadclinovo, vendescolhetabela, usaprecovolume,
  assinapedido, pededescontonofinaldopedido, obrigarecadodevendo,
  obrigatodoscamposdocliente, mostracomissao, mostrarelcomissao, mostratelaprodutos,
  mostraprecodecusto, mostralucratividade, bloqueialimite, bloqueiarota
) VALUES (
  '1', 'VENDEDOR 1', 'vendedor@empresa.example', '', 'EMPRESA EXEMPLO', 'RUA EXEMPLO 100', '', 'OBRIGADO PELA PREFERENCIA', 'contato@empresa.example', 7,
  '10000', '19999', '1000', '1999', '1000',
  '999999', 'ftp.example', '21', 'ftpuser@ftp.example', 'FTP_PASSWORD', 'palms',
  '1', '1-Holo', 14, 3, 5, 0,
  0, 0, 0, 'N', 0, 'N',
  'N', 'N', 'S',
  'N', 'N', 'N', 'N', 'N', 'N',
  'N', 'N', 'N', 'N', 'N', 'N',
  'N', 'N', 'N',
  '0', '0', '0', '0',
  '0', '0', '0', '0'
);
